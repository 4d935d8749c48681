#!/usr/bin/perl
# perl remain.pl list_<n>: for each alignment final/out_<n>/k listed, prints the aligned miRNA row,
# writes the aligned site row to finalstep/targetrna<n> and the first four fields of line k of
# final/idtest_set<n>.txt to finalstep/index_file<n>.
use strict;
use warnings;

my $list = shift;
my ($worker) = $list =~ /(\d+)$/;
open(my $idtest, '<', "final/idtest_set$worker.txt") or die "final/idtest_set$worker.txt: $!";
my @hits = <$idtest>;
close $idtest;

open(my $sites, '>', "finalstep/targetrna$worker") or die "finalstep/targetrna$worker: $!";
open(my $index, '>', "finalstep/index_file$worker") or die "finalstep/index_file$worker: $!";
open(my $paths, '<', $list) or die "$list: $!";
while (my $path = <$paths>) {
    chomp $path;
    my ($k) = $path =~ m{/(\d+)$};
    open(my $alignment, '<', $path) or die "$path: $!";
    my (undef, $site, $mirna) = split /^>.*\n/m, join('', <$alignment>);
    close $alignment;
    s/\s//g for $site, $mirna;
    print "$mirna\n";
    print $sites "$site\n";
    print $index join("\t", (split /\t/, $hits[$k - 1])[0 .. 3]), "\n";
}
close $paths;
close $sites or die "finalstep/targetrna$worker: $!";
close $index or die "finalstep/index_file$worker: $!";
