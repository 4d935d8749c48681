#!/usr/bin/perl
# perl run2.pl n: for line k of final/idtest_set<n>.txt, aligns the target site with the reverse
# complement of the miRNA by stretcher into final/out_<n>/k (FASTA). Only stretcher's own
# stderr line per alignment is printed.
use strict;
use warnings;

my $worker = shift;
mkdir "final/out_$worker";
open(my $in, '<', "final/idtest_set$worker.txt") or die "final/idtest_set$worker.txt: $!";
my $k = 0;
while (my $line = <$in>) {
    chomp $line;
    my ($site, $mirna) = (split /\t/, $line)[4, 5];
    (my $reverse_complement = reverse $mirna) =~ tr/ACGU/UGCA/;
    $k++;
    system('stretcher', '-asequence', "asis::$site", '-bsequence', "asis::$reverse_complement",
        '-aformat', 'fasta', '-outfile', "final/out_$worker/$k");
}
close $in;
