#!/usr/bin/perl
# perl split.pl N: makes final/ and finalstep/, then deals the records of the miRNA FASTA file
# named on line 1 of userinfo round-robin into miRNA_0 .. miRNA_<N-1>.
use strict;
use warnings;

my $workers = shift;
open(my $info, '<', 'userinfo') or die "userinfo: $!";
my $mirn_line = <$info>;
close $info;
chomp $mirn_line;
my $mirna_file = substr($mirn_line, 5);

mkdir $_ for 'final', 'finalstep';
open(my $in, '<', $mirna_file) or die "$mirna_file: $!";
my @out = map { open(my $fh, '>', "miRNA_$_") or die "miRNA_$_: $!"; $fh } 0 .. $workers - 1;
my $record = -1;
while (my $line = <$in>) {
    $record++ if $line =~ /^>/;
    print { $out[$record % $workers] } $line if $record >= 0;
}
close $_ for $in, @out;
